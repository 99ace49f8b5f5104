// Stand-in for NeoForge, written from the mod's callers.
package net.neoforged.neoforge.fluids;

public class FluidType {
    private final Properties properties;

    public FluidType(Properties properties) {
        this.properties = properties;
    }

    /** A fluid type with the default properties. */
    public FluidType() {
        this(Properties.create());
    }

    /** The type's name: its description id, translated. */
    public net.minecraft.network.chat.Component getDescription() {
        return net.minecraft.network.chat.Component.translatable(properties.descriptionId);
    }

    public static final class Properties {
        /**
         * These three are stored but never read; NeoForge's FluidType exposes them through
         * getDensity, getViscosity and getTemperature.
         */
        private int density = 1000;
        private int viscosity = 1000;
        private int temperature = 300;
        private String descriptionId = "fluid_type.minecraft.empty";

        private Properties() {
        }

        public static Properties create() {
            return new Properties();
        }

        public Properties density(int density) {
            this.density = density;
            return this;
        }

        public Properties viscosity(int viscosity) {
            this.viscosity = viscosity;
            return this;
        }

        public Properties temperature(int temperature) {
            this.temperature = temperature;
            return this;
        }

        public Properties descriptionId(String descriptionId) {
            this.descriptionId = descriptionId;
            return this;
        }
    }
}
